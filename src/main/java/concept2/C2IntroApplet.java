/*
 * Inherits all setup, lifecycle and instance lookup from C2BaseApplet unchanged.
 */
package concept2;

public class C2IntroApplet extends C2BaseApplet {
} // C2IntroApplet
