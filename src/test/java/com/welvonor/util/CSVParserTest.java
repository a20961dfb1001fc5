/*
 * Checks the field splitter: trimming, quote removal, a fixed field count and the default
 * delimiter.
 */
package com.welvonor.util;

import static org.junit.Assert.*;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class CSVParserTest {

    @Test
    public void trimsBlanksAndQuotesAndFillsMissingFields() {
        assertArrayEquals( new String[] { "Pear", "Fruit, fresh", "2.50", "" },
                new CSVParser( ';', 4 ).parse( " \"Pear\" ;  Fruit, fresh ;2.50" ) );
        // Two delimiters in a row give an empty field, and fields past the count, here "c", are
        // dropped.
        assertArrayEquals( new String[] { "a", "", "b" }, new CSVParser( ',', 3 ).parse( "a,,b,c" ) );
        assertArrayEquals( new String[] { "a", "", "b" }, new CSVParser( '\t', 3 ).parse( "a\t\tb" ) );
    }

    @Test
    public void emptyDelimiterFallsBackToSemicolon() {
        // An empty or null delimiter string means ';'; a given one is used as it is, so ';' then
        // stays inside a field.
        assertArrayEquals( new String[] { "a", "b" }, new CSVParser( "", 2 ).parse( "a;b" ) );
        assertArrayEquals( new String[] { "a", "b" }, new CSVParser( ( String ) null, 2 ).parse( "a;b" ) );
        assertArrayEquals( new String[] { "a;b", "c" }, new CSVParser( "|", 2 ).parse( "a;b|c" ) );
    }

    @Test
    public void mainPrintsTheFieldsOfItsSample() {
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        System.setOut( new PrintStream( printed ) );
        try {
            CSVParser.main( new String[0] );
        } finally {
            System.setOut( out );
        }
        // Carriage returns are dropped so the check holds under any line separator.
        assertEquals( "0: ''\n1: ''\n2: ''\n3: 'a'\n4: ''\n", printed.toString().replace( "\r", "" ) );
    }
}
