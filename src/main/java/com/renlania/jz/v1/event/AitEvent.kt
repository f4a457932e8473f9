/*
 * Event that carries one untyped source reference, which may be null.
 */
package com.renlania.jz.v1.event

class AitEvent(val fromTarget: Any?)
