package callback;

/** The result handed to a c_2 callback's g; c_2's other abstract member f gets the failure instead. */
public class Outcome {
}
