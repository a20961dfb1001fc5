package com.welvonor.easyshop.applet;

/**
 * The product file, relative to the code base, and its field delimiter.
 */
public class Data {

    private String fileName;
    private String delimiter;

    public Data( String fileName, String delimiter ) {
        this.fileName = fileName;
        this.delimiter = delimiter;
    }

    public String getFileName() { return fileName; }

    public String getDelimiter() { return delimiter; }
}
