package eltevo;

/**
 * Has no fields or methods; it carries only its type.
 */
public class DDDBVBuffer {
} // end DDDBVBuffer
