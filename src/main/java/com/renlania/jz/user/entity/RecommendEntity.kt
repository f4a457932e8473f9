/*
 * Gives a list of RecommendEntityItem its own class, adding no members.
 */
package com.renlania.jz.user.entity

class RecommendEntity : ArrayList<RecommendEntityItem>()
