package unnamed;

// SKELETON
public class DisableFlagTask {
}
