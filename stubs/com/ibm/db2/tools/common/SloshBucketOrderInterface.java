/*
 * Stand-in for the outside library interface com.ibm.db2.tools.common.SloshBucketOrderInterface,
 * written from the program's callers.
 */
package com.ibm.db2.tools.common;

/**
 * Marks a slosh bucket whose items keep an order the user sets: a bucket given one shows
 * buttons that move the selected items up and down. The program's callers use no members.
 */
public interface SloshBucketOrderInterface {
}
