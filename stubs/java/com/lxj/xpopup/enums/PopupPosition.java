// Stand-in for the XPopup library (not served here): where an attached popup opens beside its anchor.
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Left, Right, Top, Bottom
}
