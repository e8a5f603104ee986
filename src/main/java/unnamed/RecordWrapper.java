package unnamed;

public class RecordWrapper {
}
