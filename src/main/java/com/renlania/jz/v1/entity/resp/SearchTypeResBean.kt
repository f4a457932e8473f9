/*
 * An ArrayList of SearchTypeResBeanItem that adds no members of its own.
 */
package com.renlania.jz.v1.entity.resp

class SearchTypeResBean : ArrayList<SearchTypeResBeanItem>()
