/*
 * Declares an empty class with no members and no superclass but Object.
 */
package com.renlania.jz.find_activity;

public class FindPeopleNearbyActivity  {
}
