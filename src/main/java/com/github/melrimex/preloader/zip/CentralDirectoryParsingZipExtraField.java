package com.github.melrimex.preloader.zip;

import java.util.zip.ZipException;

import org.apache.commons.compress.archivers.zip.ZipExtraField;

/**
 *
 * Extension that ZipFile can fill at creation time.
 *
 */
public interface CentralDirectoryParsingZipExtraField
    extends ZipExtraField {

    /**
     * The Data for the identified Extra Field.  This is the information
     * between the length bytes and may be zero bytes in length.
     * @param buffer the buffer to read data from
     * @param offset offset into buffer to read data
     * @param length the length of data
     * @exception ZipException on error
     */
    void parseFromCentralDirectoryData(byte[] buffer, int offset,
                                       int length)
        throws ZipException;

}
