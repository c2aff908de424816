package unnamed;

/** Work posted to the background thread through Jimm.post. */
abstract class Task implements Runnable {
}
