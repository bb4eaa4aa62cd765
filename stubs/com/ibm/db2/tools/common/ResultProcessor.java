/*
 * Stand-in for the outside library interface com.ibm.db2.tools.common.ResultProcessor, written from
 * the program's callers. It is not the original library.
 */
package com.ibm.db2.tools.common;

/**
 * Receives the outcome of a dialog or a background job: source is the object that reports, result
 * what it reports (for example a dialog and the string of the button that closed it).
 */
public interface ResultProcessor
{
   void processResult(Object source, Object result);
}
