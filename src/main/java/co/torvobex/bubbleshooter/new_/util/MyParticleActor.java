/*
 * Wraps a libGDX ParticleEffect in a scene2d Actor so the stage drives it. While the actor is
 * visible, act moves the effect to the actor's centre and advances it, and draw renders it. start
 * shows the actor and restarts the effect. The effect can be loaded from a file, passed in
 * directly, or passed with an emitter whose scale sets the actor's size.
 */
package co.torvobex.bubbleshooter.new_.util;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.Batch;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.ParticleEmitter;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;

/** 创建可以Actor类的控制粒子 */
public class MyParticleActor extends Actor {

	public ParticleEffect particleEffect;

	public MyParticleActor(String path, TextureAtlas atlas, String atlasPrefix) {
		particleEffect = new ParticleEffect();
		particleEffect.load(Gdx.files.internal(path), atlas, atlasPrefix);		
	}
	
	public MyParticleActor(ParticleEffect particle, String emitter) {
		particleEffect = particle;
		ParticleEmitter pe = particle.findEmitter(emitter);
		// Size takes the larger of each scale's high min and max; a zero height falls back to the
		// width.
		float w = pe.getXScale().getHighMax() > pe.getXScale().getHighMin() ? pe
				.getXScale().getHighMax() : pe.getXScale().getHighMin();
		float h = pe.getYScale().getHighMax() > pe.getYScale().getHighMin() ? pe
				.getYScale().getHighMax() : pe.getYScale().getHighMin();
		h = h == 0 ? w : h;
		setSize(w, h);
	}

	public MyParticleActor(ParticleEffect particle) {
		this.particleEffect = particle;
	}

	public void setParticleEffect(ParticleEffect particle) {
		this.particleEffect = particle;
	}
	
	public ParticleEffect getParticleEffect() {
		return this.particleEffect;
	}

	public void start() {
		setVisible(true);
		if (null != particleEffect) {
		  particleEffect.start();
		}
	}

	@Override
	public void act(float delta) {
		super.act(delta);
		if(isVisible()){
		  particleEffect.setPosition(getX() + getWidth() / 2,
				getY() + getHeight() / 2);
		  particleEffect.update(delta);
		}
	}

	@Override
	public void draw(Batch batch, float parentAlpha) {
		// Drawing the effect may change the batch's blend function, so the previous one is
		// restored afterwards.
		int dst = batch.getBlendDstFunc();
		int src = batch.getBlendSrcFunc();
		particleEffect.draw(batch);
		batch.setBlendFunction(src, dst);

	}
}
