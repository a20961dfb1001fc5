/*
 * Checks that the mail client rejects bad recipients, senders and content with a message naming
 * the bad argument.
 */
package com.welvonor.util;

import static org.junit.Assert.*;

import org.junit.Test;

public class DnsSmtpClientTest {

    void refused( String to, String from, String content, String message ) throws Exception {
        try {
            new DnsSmtpClient().sendEmail( to, from, "Order", content );
            // fail throws an AssertionError, which is an Error, so the catch below does not
            // swallow it and a send that succeeds still fails the test.
            fail( "sent to " + to );
        } catch ( Exception e ) {
            assertEquals( message, e.getMessage() );
        }
    }

    @Test
    public void refusesBadAddressesAndContentBeforeAnyLookup() throws Exception {
        refused( null, "jo@customer.example", "order", "Invalid emailTo" );
        // An address carrying a line break and further command text is refused, as are a bare name
        // and a name ending in @.
        refused( "orders@shop.example\r\nRCPT TO:<x@y.example>", "jo@customer.example", "order", "Invalid emailTo" );
        refused( "orders", "jo@customer.example", "order", "Invalid emailTo" );
        refused( "orders@", "jo@customer.example", "order", "Invalid emailTo" );
        refused( "orders@shop.example", "jo@customer.example\nBcc: x@y.example", "order", "Invalid emailFrom" );
        refused( "orders@shop.example", "jo@customer.example", null, "Invalid content" );
    }
}
