package com.github.melrimex.framework.thirdparty.asm;

import org.objectweb.asm.Label;

/**
 * An edge in the control flow graph of a method body. See {@link Label Label}.
 *
 */
class Edge {

    /**
     * Denotes a normal control flow graph edge.
     */
    static final int NORMAL = 0;

    /**
     * Denotes a control flow graph edge corresponding to an exception handler.
     * More precisely any {@link Edge Edge} whose {@link #info} is strictly
     * positive corresponds to an exception handler. The actual value of
     * {@link #info} is the index, in the {@link ClassWriter} type table, of
     * the exception that is handled, or 0 for any exception).
     */
    static final int EXCEPTION = 0x7FFFFFFF;

    /**
     * Information about this control flow graph edge. If
     * {@link ClassWriter#COMPUTE_MAXS} is used this field is actually used as
     * a {@link #NORMAL NORMAL} or {@link #EXCEPTION EXCEPTION} edge. If
     * {@link ClassWriter#COMPUTE_FRAMES} is used, provided the
     * {@link MethodWriter#OPTIMIZE_SIZE} flag is not set this field contains
     * the index of a {@link Frame#INPUT input frame cell} in the stack map
     * frame {@link Frame#inputStack stack}.
     */
    int info;

    /**
     * The successor block of this control flow graph edge.
     */
    Label successor;

    /**
     * Next edge in the successors list of the block to which this edge
     * belongs. See {@link Label#successors successors}.
     */
    Edge next;
}
