/*
 * Gives a list of ReportConfigEntityItem its own class, adding no members.
 */
package com.renlania.jz.user.entity

class ReportConfigEntity : ArrayList<ReportConfigEntityItem>()
