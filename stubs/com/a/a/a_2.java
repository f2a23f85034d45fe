// Stand-in: the crash-reporting kit that MainActivity hands to a.a.a.a.f; it does nothing.
package com.a.a;

public class a_2 {
}
