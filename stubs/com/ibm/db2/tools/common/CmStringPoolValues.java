/*
 * Stand-in for CmStringPoolValues of the outside tools library: the key interface of the common
 * string pool (CmStringPool). Callers name its pool entries by number only, so it declares no keys.
 */
package com.ibm.db2.tools.common;

public interface CmStringPoolValues
{
}
