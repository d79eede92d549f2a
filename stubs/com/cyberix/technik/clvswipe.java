/* Stand-in for the clvswipe library module: the app only declares one. */
package com.cyberix.technik;

public class clvswipe {
}
