package app.dialog;

import android.graphics.Canvas;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.cyrebex.snsdraw.ImagePanel;

public class RenderThread extends Thread {
	private volatile boolean running = false;
	private final SurfaceHolder holder;
	private final ImagePanel panel;

	public RenderThread(SurfaceHolder holder, ImagePanel panel) {
		this.holder = holder;
		this.panel = panel;
	}

	public void setRunning(boolean running) {
		this.running = running;
	}

	@Override
	public void run() {
		Canvas canvas = null;
		// Draws only while the panel is dirty and otherwise sleeps 10 ms, so the loop does not
		// spin. setRunning(false) ends it after the current pass.
		while (running) {
			canvas = null;
			try {
				if ( panel.isDirty() ) {
					canvas = holder.lockCanvas(null);
					synchronized (holder) {
						panel.onDraw(canvas);
					}
				} else {
					// will sleep 10 milliseconds
					SystemClock.sleep(10);
				}
			} finally {
				// do this in a finally so that if an exception is thrown
				// during the above, we don't leave the Surface in an
				// inconsistent state
				if (canvas != null) {
					holder.unlockCanvasAndPost(canvas);
				}
			}
		}
	}
}
