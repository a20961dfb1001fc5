/*
 * Splits one delimited text line into a fixed number of fields, removing leading and trailing
 * whitespace and double quotes around each field. The constructors set the field count and the
 * delimiter. parse then alternates between two steps: it skips blanks and quotes to find where a
 * field starts, then scans to the next delimiter and trims back to find where it ends.
 */
package com.welvonor.util;

public class CSVParser {
  
  private char[] sb;
  private char delimiter = ',';
  private String[] zeroArray;
  private int legalLength;  
  
  public CSVParser(int legalLength) { 
    this.legalLength = legalLength;
    
    // This array of empty strings is copied into each result, so fields the input does not reach
    // read "" rather than null.
    zeroArray = new String[legalLength];
    for (int i=0; i < legalLength; i++) { zeroArray[i] = "";}
  }
  
  public CSVParser(char delimiter, int legalLength) { 
    this(legalLength);
    this.delimiter = delimiter;
  }
  
  public CSVParser(String delimiter, int legalLength) { 
    this(legalLength);
    // A null or empty string falls back to ';', unlike the ',' default that the other constructors
    // keep.
    if(delimiter == null || delimiter.length() < 1) {
      this.delimiter = ';';
    } else {
      this.delimiter = delimiter.charAt(0);
    }
  }
  
  public void setDelimiter(char delimiter) {
    this.delimiter = delimiter;
  }
  
  public String[] parse(String s) {
    String[] a = new String[legalLength];
    java.lang.System.arraycopy(zeroArray, 0, a, 0, legalLength);
    // sb is replaced on each call with the current input's characters.
    sb = s.toCharArray();
    int sbLen = sb.length;
    int start = 0, end = 0, len = 0, stop = 0;
    char c;
    boolean add = false;
    
    // for each character between start and end    
    while (end < sbLen && len < legalLength) {
      // When add is true, start marks the field's first kept character and only its end remains to
      // be found.
      if (add) {
        while (end < sbLen && sb[end] != delimiter) end++;
        if (end > start) {
          // trim trailing whitespace and quotes
          int last = end - 1;
        
          // Trimming stops at start at the latest, because start is only set on a character that
          // is neither blank nor a quote.
          c = sb[last];
          while (last >= start && 
                 (Character.isWhitespace(c) || c == '"')) {
            if (--last < 0) break;
            c = sb[last];            
           }
           stop = last + 1;
        } else {
          // end equals start only when the field begins right at a delimiter, which gives an empty
          // field.
          stop = start;
        }
        
        add = false;
        // Example: ",,,a " with 5 fields gives "", "", "", "a" (trailing space trimmed), and the
        // last slot keeps "".
        a[len++] = new String(sb, start, stop - start);
        start = stop;
        end++;
      } else {
        c = sb[end];
        
        // A whitespace delimiter, such as a tab, still ends the field, so an empty field stays.
        while ((Character.isWhitespace(c) && c != delimiter) || c == '"') { 
          if (++end >= sbLen) return a;
          c = sb[end];
        }
        
        add = true;
        start = end;
      }
    }
    
    return a;
  }
  
	public static void main(String[] arg) {
    CSVParser cp = new CSVParser(',', 5);
	   String[] res = cp.parse(",,,a ");
    for(int i=0; i < res.length; i++) {
      System.out.println(i +": '"+ res[i] +"'");
    }
	}
}
