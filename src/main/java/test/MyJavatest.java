/*
 * Prints two strings from a linked list in insertion order, then the working directory taken from
 * the user.dir system property.
 */
package test;

import java.util.Collection;
import java.util.LinkedList;

public class MyJavatest {
	public static void main(String[] args) {
		Collection<String> c = new LinkedList<String>();
		c.add(new String("Hello"));
		c.add(new String("Ha ha"));
		for (String s : c) {
			System.out.println(s);
		}
		System.out.println(System.getProperty("user.dir"));
	
	}
}
