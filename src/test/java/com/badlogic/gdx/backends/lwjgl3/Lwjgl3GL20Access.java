package com.badlogic.gdx.backends.lwjgl3;

import com.badlogic.gdx.graphics.GL20;

/** Lwjgl3GL20 and its constructor are package-private in libGDX 1.11.0. */
public final class Lwjgl3GL20Access {
    private Lwjgl3GL20Access() {
    }

    public static GL20 create() {
        return new Lwjgl3GL20();
    }
}
