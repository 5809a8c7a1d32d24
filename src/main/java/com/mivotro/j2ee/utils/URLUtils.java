/*
 * Decodes a form-encoded query string into a Hashtable mapping each name to a String array of its
 * values in the order they appear.
 */
package com.mivotro.j2ee.utils;

import java.util.Hashtable;
import java.util.StringTokenizer;

public class URLUtils
{
	private URLUtils()
	{
		//This should not be instantiated
	}

        /**
         * Parse out a Hashtable of name value pairs from a query string.
         *
         * @param queryString The query string used as the url to create
         * the query.
         *
         * @return a Hashtable of name value pairs of type
         * [String->String[]].
         *
         */
        public static Hashtable parseQueryString(String queryString)
        {
            if(queryString == null) throw new IllegalArgumentException("Unable to parse null URL.");

            Hashtable query = new Hashtable();
            StringBuffer buf = new StringBuffer();

            // StringTokenizer skips empty tokens, so "a=1&&b=2" parses as two pairs, but a pair
            // without '=' aborts the whole parse.
            StringTokenizer st = new StringTokenizer(queryString, "&");

            while(st.hasMoreTokens())
            {
                String currentPair = st.nextToken();

                int idx = currentPair.indexOf('=');
                if(idx == -1) throw new IllegalArgumentException("Unable to parse URL: " + queryString);
                
		// The split is at the first '=', so "a=b=c" gives name "a" and value "b=c"; both halves
		// are decoded by parseName through one shared buffer.
		String tempName = currentPair.substring(0,idx);
		String tempValue = currentPair.substring(idx+1,currentPair.length());
                String currentName  = parseName(tempName, buf);
                String currentValue = parseName(tempValue, buf);

                String oldVal[] = null;
                String newVal[] = null;

                // A repeated name copies its array one longer and appends. Example:
                // "a=1&b=x+y&a=2" maps a to {"1","2"} and b to {"x y"}.
                if(query.containsKey(currentName))
                {
                    oldVal = (String[])(query.get(currentName));
                    newVal = new String[oldVal.length + 1];
                    for(int i = 0; i < oldVal.length; i++)
                        newVal[i] = oldVal[i];
                    newVal[oldVal.length] = currentValue;
                }
                else
                {
                    newVal = new String[1];
                    newVal[0] = currentValue;
                }

                query.put(currentName, newVal);
            }

            return query;
        }

        /**
         * Decodes '+' to a space and each %XX to the single char with that hex code, with no
         * joining of bytes into multibyte characters; sbuf is cleared first because every call
         * reuses it.
         */
        private static String parseName(String s, StringBuffer sbuf) {
            sbuf.setLength(0);
            for(int i = 0;i < s.length();i++) {
                char c = s.charAt(i);
                switch(c) {
                case '+':
                    sbuf.append(' ');
                    break;
                case '%':
                    try {
                        // Two non-hex chars after '%' throw IllegalArgumentException; fewer than
                        // two chars left make substring fail instead.
                        sbuf.append( (char) Integer.parseInt(s.substring(i+1,i+3),16));
                        i += 2;
                    }catch(NumberFormatException e) {
                        throw new IllegalArgumentException("Unable to parse URL: " + s + " due to exception: " + e.getMessage());
                    }catch(StringIndexOutOfBoundsException e) {
                        // The rest is then one or two chars long and kept as is; for two, such as
                        // "%4", i++ skips the second char so the loop does not append it again.
                        String rest  = s.substring(i);
                        sbuf.append(rest);
                        if(rest.length()==2)
                            i++;
                    }
                    break;
                default:
                    sbuf.append(c);
                    break;
                }
             }
            return sbuf.toString();
       }
}
