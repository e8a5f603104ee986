package unnamed;

public class DocumentFixup {
}
