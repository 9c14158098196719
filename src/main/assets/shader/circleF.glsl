#ifdef GL_ES
precision mediump float;
#endif
varying vec4 v_color;
varying vec2 v_texCoords;
uniform sampler2D u_texture;
// size of the drawn area in pixels; only the circle inscribed in it is drawn
uniform vec2 outWidth;

void main() {
    vec2 p = (v_texCoords - 0.5) * outWidth;
    if (length(p) > min(outWidth.x, outWidth.y) * 0.5) {
        discard;
    }
    gl_FragColor = v_color * texture2D(u_texture, v_texCoords);
}
