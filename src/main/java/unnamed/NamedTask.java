package unnamed;

/**
 * A unit of work with a name that tells it apart in the log when it fails.
 */
public abstract class NamedTask {

    private final String name;

    public NamedTask() {
        this(null);
    }

    public NamedTask(String name) {
        this.name = name != null ? name : getClass().getSimpleName();
    }

    public String getName() {
        return name;
    }

    public abstract void execute();

    /** Runs the task in the background, after the tasks launched before it. */
    public void launch() {
        TaskManager.getInstance().add(this);
    }
}
