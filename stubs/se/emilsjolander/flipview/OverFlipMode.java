// Stand-in for the android-flipview library, which the registries don't serve: how the ends react.
package se.emilsjolander.flipview;

public enum OverFlipMode {
    GLOW
}
