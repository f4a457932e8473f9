/*
 * A named ArrayList of RecommendUserEntityItem that adds no members.
 */
package com.renlania.jz.im.entity

class RecommendUserEntity : ArrayList<RecommendUserEntityItem>()
