/*
 * Callbacks for game start, stop, per-tick delta, pause and integer events.
 */
package dormerix.game;

public interface GameListener {
	public void onStart();

	public void onStop();

	public void onTick(float delta);

	public void onPause();

	public void onEvent(int event);
}
