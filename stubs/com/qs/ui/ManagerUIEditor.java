// Small replacement for the UI-editor runtime library (com.qs.ui), which no registry serves: it
// reads a layout file ui/<name>.json and builds the libGDX Group it describes.
package com.qs.ui;

import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Color;
import com.badlogic.gdx.graphics.g2d.BitmapFont;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Group;
import com.badlogic.gdx.scenes.scene2d.Touchable;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.utils.Align;
import com.badlogic.gdx.utils.JsonReader;
import com.badlogic.gdx.utils.JsonValue;

/**
 * One layout. The root has the group's size "w", "h" and its "children". Each child has a "type"
 * (group, image, label or actor), an optional "name", its centre "x", "y" in the parent and its
 * size "w", "h" (a label without a size takes its text's). An image shows the ui atlas "region";
 * a label has "text", "fontScale" and "color" (rrggbb); a group has "children". Every actor's
 * origin is its centre. Actors take no touches unless "touch" is true; groups pass touches on to
 * their children.
 */
public class ManagerUIEditor {
    private final FileHandle file;
    private final TextureAtlas atlas;
    private final BitmapFont font;
    private JsonValue layout;

    public ManagerUIEditor(FileHandle file, JsonValue layout, TextureAtlas atlas, BitmapFont font) {
        this.file = file;
        this.layout = layout;
        this.atlas = atlas;
        this.font = font;
    }

    /**
     * Builds a new Group on every call: a layout stays loaded while screens and dialogs that use
     * it are created again.
     */
    public Group createGroup() {
        if (layout == null) {
            layout = new JsonReader().parse(file);
        }
        Group group = new Group();
        group.setSize(layout.getFloat("w"), layout.getFloat("h"));
        group.setOrigin(Align.center);
        group.setTouchable(Touchable.childrenOnly);
        addChildren(group, layout);
        return group;
    }

    /**
     * Drops the parsed layout; a later createGroup reads the file again. The atlas and the font
     * belong to the AssetManager, which disposes them when the layout is unloaded.
     */
    public void dispose() {
        layout = null;
    }

    private void addChildren(Group group, JsonValue value) {
        JsonValue children = value.get("children");
        if (children == null) return;
        for (JsonValue child = children.child; child != null; child = child.next) {
            group.addActor(createActor(child));
        }
    }

    private Actor createActor(JsonValue value) {
        String type = value.getString("type");
        Actor actor;
        if (type.equals("group")) {
            Group group = new Group();
            addChildren(group, value);
            actor = group;
        } else if (type.equals("image")) {
            actor = new Image(atlas.findRegion(value.getString("region")));
        } else if (type.equals("label")) {
            // A white font colour, so the actor colour (set below or by the game) is the text's.
            Label label = new Label(value.getString("text", ""), new Label.LabelStyle(font, Color.WHITE));
            label.setFontScale(value.getFloat("fontScale", 1));
            label.setSize(label.getPrefWidth(), label.getPrefHeight());
            actor = label;
        } else {
            actor = new Actor();
        }
        actor.setName(value.getString("name", null));
        if (value.has("w")) {
            actor.setSize(value.getFloat("w"), value.getFloat("h"));
        }
        actor.setPosition(value.getFloat("x", 0), value.getFloat("y", 0), Align.center);
        actor.setOrigin(Align.center);
        if (value.has("color")) {
            actor.setColor(Color.valueOf(value.getString("color")));
        }
        if (value.getBoolean("touch", false)) {
            actor.setTouchable(Touchable.enabled);
        } else {
            actor.setTouchable(actor instanceof Group ? Touchable.childrenOnly : Touchable.disabled);
        }
        return actor;
    }
}
