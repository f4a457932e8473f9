/*
 * Typed ArrayList of recommended topic items, for parsing a top-level array.
 */
package com.renlania.jz.v1.entity.resp

class DynamicRecommendTopicBean : ArrayList<DynamicRecommendTopicBeanItem>()
