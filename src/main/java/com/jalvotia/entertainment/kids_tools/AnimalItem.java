/*
 * Plain holder of two resource-name prefixes, one for an image and one for a text.
 */
package com.jalvotia.entertainment.kids_tools;

public class AnimalItem {
    public String imageKey;
    public String textKey;
}
