package com.mivotro.ejb.jts;

import java.io.PrintWriter;

/**
 * Writes JTS log entries to a given PrintWriter, each framed by the same start and end marker
 * lines; the overloads differ in printing a message, a stack trace, or both.
 */
public class Logger 
{
    public static void out(PrintWriter out_, String message_)
    {
        out_.println(">>>> JTS LOG >>>>");
        out_.println(message_);
        out_.println("<<<< JTS LOG <<<<");
    }
    
    /**
     * The Error is built only to print a stack trace from the caller's position under the message;
     * it is never thrown.
     */
    public static void log(PrintWriter out_, String message_)
    {
        out_.println(">>>> JTS LOG >>>>");
        Error e = new Error(message_);
        e.printStackTrace(out_);
        out_.println("<<<< JTS LOG <<<<");
    }

    public static void log(PrintWriter out_, Throwable t_)
    {
        out_.println(">>>> JTS LOG >>>>");
        t_.printStackTrace(out_);
        out_.println("<<<< JTS LOG <<<<");
    }
    
    public static void log(PrintWriter out_, String message_, Throwable t_)
    {
        out_.println(">>>> JTS LOG >>>>");
        out_.println(message_);
        t_.printStackTrace(out_);
        out_.println("<<<< JTS LOG <<<<");
    }
    
        
}
