// Small replacement for the UI-editor runtime library (com.qs.ui), which no registry serves: the
// AssetManager loader of its layouts.
package com.qs.ui;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.AsynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.utils.Array;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

/**
 * Loads a layout json as a ManagerUIEditor. Every layout takes its images from ui/ui.atlas and
 * its labels' font from font/lsans-15.fnt, so both are loaded first as dependencies.
 */
public class ManagerUIEditorLoader extends AsynchronousAssetLoader<ManagerUIEditor, AssetLoaderParameters<ManagerUIEditor>> {
    private static final String ATLAS = "ui/ui.atlas";
    private static final String FONT = "font/lsans-15.fnt";

    private JsonValue layout;

    public ManagerUIEditorLoader(FileHandleResolver resolver) {
        super(resolver);
    }

    @Override
    public Array<AssetDescriptor> getDependencies(String fileName, FileHandle file, AssetLoaderParameters<ManagerUIEditor> parameter) {
        Array<AssetDescriptor> dependencies = new Array<AssetDescriptor>();
        dependencies.add(new AssetDescriptor<TextureAtlas>(ATLAS, TextureAtlas.class));
        dependencies.add(new AssetDescriptor<BitmapFont>(FONT, BitmapFont.class));
        return dependencies;
    }

    @Override
    public void loadAsync(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<ManagerUIEditor> parameter) {
        // Parsing needs no GL, so it runs off the render thread.
        layout = new JsonReader().parse(file);
    }

    @Override
    public ManagerUIEditor loadSync(AssetManager manager, String fileName, FileHandle file, AssetLoaderParameters<ManagerUIEditor> parameter) {
        ManagerUIEditor result = new ManagerUIEditor(file, layout,
                manager.get(ATLAS, TextureAtlas.class), manager.get(FONT, BitmapFont.class));
        layout = null;
        return result;
    }
}
