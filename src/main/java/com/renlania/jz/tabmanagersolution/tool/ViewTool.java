/*
 * Declares an empty public class with no fields or methods.
 */
package com.renlania.jz.tabmanagersolution.tool;

public class ViewTool
{
}
