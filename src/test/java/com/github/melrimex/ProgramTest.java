/*
 * Checks three separate behaviours, each in its own test. The first shows that the weaver marks
 * are written into the class file as invisible annotations, so ASM finds them but reflection does
 * not. The second runs an EmptyTimerTask on a Timer and shows that a later task on the same timer
 * still runs. The third registers a custom extra field globally through ExtraFieldUtils, writes a
 * two-entry zip, and reads the field back by header id.
 */
package com.github.melrimex;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;
import static org.objectweb.asm.Opcodes.ASM9;

import com.github.melrimex.classweaver.*;
import com.github.melrimex.preloader.EmptyTimerTask;
import com.github.melrimex.preloader.zip.CentralDirectoryParsingZipExtraField;
import java.io.File;
import java.util.*;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import org.apache.commons.compress.archivers.zip.*;
import org.junit.Test;
import org.objectweb.asm.*;

public class ProgramTest {

    @WeaveStub
    interface Stub {
    }

    @Weaver(String.class)
    static class Marked {
        @SuperInvoke
        void call() {
        }
    }

    /**
     * Reads the class bytes through ASM by class name. Each class annotation adds its descriptor
     * followed by the visible flag, then its values as name=value. Method annotations add the
     * method name before the descriptor, and their values are skipped because the visitor returns
     * null.
     */
    private static List<String> annotations(Class<?> type) throws Exception {
        List<String> found = new ArrayList<>();
        new ClassReader(type.getName()).accept(new ClassVisitor(ASM9) {
            @Override
            public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                found.add(desc + visible);
                return new AnnotationVisitor(ASM9) {
                    @Override
                    public void visit(String name, Object value) {
                        found.add(name + "=" + value);
                    }
                };
            }

            @Override
            public MethodVisitor visitMethod(int access, String method, String d, String s, String[] e) {
                return new MethodVisitor(ASM9) {
                    @Override
                    public AnnotationVisitor visitAnnotation(String desc, boolean visible) {
                        found.add(method + desc + visible);
                        return null;
                    }
                };
            }
        }, 0);
        return found;
    }

    @Test
    public void marksAreInTheClassFileButNotSeenByReflection() throws Exception {
        String pkg = "Lcom/github/melrimex/classweaver/";
        assertEquals(Arrays.asList(pkg + "Weaver;false", "value=Ljava/lang/String;",
            "call" + pkg + "SuperInvoke;false"), annotations(Marked.class));
        assertEquals(Arrays.asList(pkg + "WeaveStub;false"), annotations(Stub.class));
        // Both marks were recorded with visible false, so the runtime keeps neither and reflection
        // reports an empty array.
        assertEquals(0, Marked.class.getAnnotations().length);
        assertEquals(0, Marked.class.getDeclaredMethod("call").getAnnotations().length);
        assertEquals(0, Stub.class.getAnnotations().length);
    }

    @Test
    public void emptyTimerTaskRunsAndTheTimerRunsTheNextTask() throws Exception {
        Timer timer = new Timer(true);
        EmptyTimerTask empty = new EmptyTimerTask();
        CountDownLatch next = new CountDownLatch(1);
        timer.schedule(empty, 0);
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                next.countDown();
            }
        }, 10);
        assertTrue(next.await(5, TimeUnit.SECONDS));
        // cancel returns false for a one-time task that has already run, so false proves the empty
        // task executed before the later one.
        assertFalse("has run", empty.cancel());
    }

    /**
     * The same header id is set on every written field and used at 114 to look the field up.
     */
    static final ZipShort ID = new ZipShort(0x6d65);

    public static class Field extends UnrecognizedExtraField implements CentralDirectoryParsingZipExtraField {
        /**
         * ExtraFieldUtils.register creates an instance through this no-argument constructor to
         * learn the header id, so the id must be set here.
         */
        public Field() {
            setHeaderId(ID);
        }
    }

    @Test
    public void zipFileFillsEachEntrysFieldFromTheCentralDirectory() throws Exception {
        ExtraFieldUtils.register(Field.class);
        String[] names = {"a", "b"};
        File file = File.createTempFile("two", ".zip");
        file.deleteOnExit();
        try (ZipArchiveOutputStream out = new ZipArchiveOutputStream(file)) {
            for (String name : names) {
                Field field = new Field();
                // The local data is a single byte while the central data holds the entry name, so
                // the check at 116 can tell which copy the read field holds.
                field.setLocalFileDataData(new byte[1]);
                field.setCentralDirectoryData(name.getBytes(UTF_8));
                ZipArchiveEntry entry = new ZipArchiveEntry(name);
                entry.addExtraField(field);
                out.putArchiveEntry(entry);
                out.closeArchiveEntry();
            }
        }
        try (ZipFile zip = ZipFile.builder().setFile(file).get()) {
            for (String name : names) {
                ZipExtraField field = zip.getEntry(name).getExtraField(ID);
                assertTrue(field instanceof Field);
                assertEquals(name, new String(field.getCentralDirectoryData(), UTF_8));
            }
        }
    }
}
