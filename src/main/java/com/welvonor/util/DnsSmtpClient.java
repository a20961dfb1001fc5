/*
 * Sends one HTML email by looking up the MX records of the recipient's domain through JNDI DNS and
 * handing the message to the host with the lowest priority number. The constructor builds the DNS
 * directory context once, and every send reuses it. sendEmail checks its inputs, sorts the MX
 * records by priority using MXRecord's ordering, then writes the headers and a Base64 body.
 */
package com.welvonor.util;

import java.io.PrintStream;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Hashtable;
import java.util.List;

import javax.naming.Context;
import javax.naming.NamingEnumeration;
import javax.naming.NamingException;
import javax.naming.directory.Attribute;
import javax.naming.directory.Attributes;
import javax.naming.directory.DirContext;
import javax.naming.directory.InitialDirContext;

import sun.net.smtp.SmtpClient;

public class DnsSmtpClient {

  private DirContext context;
  
  public DnsSmtpClient() throws NamingException {
    Hashtable env = new Hashtable();
    String DNS_PROVIDER = "dns:";
    String DNS_FACTORY = "com.sun.jndi.dns.DnsContextFactory";
    
    // This uses JNDI's DNS provider, and the provider URL names no server.
    env.put(Context.INITIAL_CONTEXT_FACTORY,
            DNS_FACTORY);
    env.put(Context.PROVIDER_URL, DNS_PROVIDER);
    context = new InitialDirContext(env);
  }
  
  public void sendEmail(String emailTo, String emailFrom, String subject, String content) throws Exception {
    SmtpClient smtp = null;
    
    // Rejecting CR or LF stops an address from adding extra header or SMTP command lines.
    if (emailTo == null || hasLineBreak(emailTo)) {
      throw new Exception("Invalid emailTo");
    }
    if (emailFrom == null || hasLineBreak(emailFrom)) {
      throw new Exception("Invalid emailFrom");
    }
    
    if (content == null) {
      throw new Exception("Invalid content");
    }
    
    int index = emailTo.indexOf("@");
    if ( (index < 0) || (index == (emailTo.length() - 1)) ) {
      throw new Exception("Invalid emailTo");
    }
    
    String domain = emailTo.substring(index+1);
    try {
      Attributes mxAtribs = context.getAttributes(domain, new String[] { "MX" });
      Attribute mxAtrib = mxAtribs.get("MX");

      String[] mxVals;
      NamingEnumeration mxValues = mxAtrib.getAll();
      List mxRecords = new ArrayList();
      while (mxValues.hasMoreElements()) {
        // Each MX value is text such as "10 mail.a.org": the first token is the priority and the
        // second is the host.
        mxVals = ((String)mxValues.next()).split(" ");
        if (mxVals.length < 2) {
          throw new Exception("Invalid mx record: no priority or mxhost");
        }
        mxRecords.add(new MXRecord(mxVals[0], mxVals[1]));
      }
      // Sorting puts the lowest priority number first, and only that first host is tried.
      Collections.sort(mxRecords);  
      
      if( mxRecords.size() == 0) {
        throw new Exception("Invalid mx record for " + domain);
      }
      
      smtp = new SmtpClient(((MXRecord)mxRecords.get(0)).mxHost);
      smtp.from(emailFrom);
      smtp.to(emailTo);

      PrintStream msg = smtp.startMessage();
      msg.println("To: " + emailTo);
      msg.println("From: " + emailFrom);
      // Each run of CR and LF characters in the subject becomes one space. A null subject is
      // written as the text "null".
      msg.println("Subject: " + (subject == null ? null : subject.replaceAll("[\\r\\n]+", " ")));
      msg.println("Content-Type: text/html; charset=\"ISO-8859-1\"");
      // The extra "\n" ends the headers with a blank line before the body. Base64 keeps the body's
      // lines within SMTP's 1000 characters, however long the HTML's lines are.
      msg.println("Content-Transfer-Encoding: base64\n");
      // The body bytes use ISO-8859-1 to match the declared charset. The MIME encoder breaks its
      // output into lines of 76 characters.
      msg.println(Base64.getMimeEncoder().encodeToString(content.getBytes("ISO-8859-1")));
      smtp.closeServer();        
            
    } finally {
      if(smtp != null) smtp.closeServer();      
    }
  }
  
  private static boolean hasLineBreak(String s) {
    return s.indexOf('\r') >= 0 || s.indexOf('\n') >= 0;
  }
  
  private class MXRecord implements Comparable {
    public int priority;
    public String mxHost;
    
    public MXRecord(String priority, String mxHost) {
      try {
        this.priority = Integer.parseInt(priority);
      } catch (NumberFormatException e) {
        // A priority that cannot be parsed becomes 0, so that host is ranked as preferred as the
        // best possible MX.
        this.priority = 0;
      }
      this.mxHost = mxHost;
    }

    /**
     * Records are compared by priority only. Records with equal priority keep their DNS order,
     * because Collections.sort is stable.
     */
    public int compareTo(Object other) {
      int d1 = this.priority;
      int d2 = ((MXRecord) other).priority;

      if (d1 > d2)
        return 1;
      else if (d1 == d2)
        return 0;
      else if (d1 < d2)
        return -1;
      return 0;
    }
  }
}
