/*
 * Declares a rental car class that has no properties or members.
 */
package com.renlania.jz.v1.ui.rentcar.entity

class RentCarBean
