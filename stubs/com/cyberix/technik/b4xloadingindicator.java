/* Stand-in for the b4xloadingindicator library module: the app only declares one. */
package com.cyberix.technik;

public class b4xloadingindicator {
}
