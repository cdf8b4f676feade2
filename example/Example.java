// Puts args[1] under args[0], then reads it back
import work.eddiejamsession.keyvalue.store.JamKeyValueStore;

public class Example {
	public static void main(String[] args) {
		JamKeyValueStore store = new JamKeyValueStore();
		// Needs at least two arguments; with fewer this throws ArrayIndexOutOfBoundsException.
		store.put(args[0], args[1]);
		System.out.println(store.get(args[0]));
		System.out.println(store.containsKey(args[0]));
	}
}
