package unnamed;

public class TextBody {
}
