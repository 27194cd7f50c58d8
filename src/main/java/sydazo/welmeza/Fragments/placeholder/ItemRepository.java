/*
 * Holds a fixed set of 25 sample items, built once when the class is loaded. The static block
 * creates positions 1 to 25 with createItem and passes each to addItem, which stores it both in an
 * ordered list and in a map keyed by id. getItems returns that shared list.
 */
package sydazo.welmeza.Fragments.placeholder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kotlin.jvm.internal.Intrinsics;

public final class ItemRepository {
    public static final ItemRepository INSTANCE = new ItemRepository();
    private static final int ITEM_COUNT = 25;

    /**
     * An immutable value: equals and hashCode use all three fields, while toString returns only
     * the content, for example "Item 3".
     */
    public static final class Item {
        private final String id;
        private final String content;
        private final String details;

        public Item(String id, String content, String details) {
            Intrinsics.checkNotNullParameter(id, "id");
            Intrinsics.checkNotNullParameter(content, "content");
            Intrinsics.checkNotNullParameter(details, "details");
            this.id = id;
            this.content = content;
            this.details = details;
        }

        public final String getId() {
            return this.id;
        }

        @Override
        public boolean equals(Object other) {
            if (this == other) {
                return true;
            }
            if (!(other instanceof Item)) {
                return false;
            }
            Item item = (Item) other;
            if (!Intrinsics.areEqual(this.id, item.id)) {
                return false;
            }
            if (!Intrinsics.areEqual(this.content, item.content)) {
                return false;
            }
            return Intrinsics.areEqual(this.details, item.details);
        }

        @Override
        public int hashCode() {
            // Uses the usual multiplier of 31 over the same three fields that equals compares, so
            // equal items hash alike.
            return (((this.id.hashCode() * 31) + this.content.hashCode()) * 31) + this.details.hashCode();
        }

        @Override
        public String toString() {
            return this.content;
        }
    }

    private static final List<Item> items;
    private static final Map<String, Item> itemsById;

    static {
        ArrayList<Item> arrayList = new ArrayList<>();
        items = arrayList;
        HashMap<String, Item> hashMap = new HashMap<>();
        itemsById = hashMap;
        ItemRepository itemRepository = INSTANCE;
        int position = 1;
        while (true) {
            itemRepository.addItem(itemRepository.createItem(position));
            if (position == ITEM_COUNT) {
                break;
            }
            position++;
        }
    }

    private ItemRepository() {
    }

    private final Item createItem(int position) {
        // For position 3 the id is "3" and the content is "Item 3".
        return new Item(String.valueOf(position), "Item " + position, buildDetails(position));
    }

    public final List<Item> getItems() {
        // The backing list itself is returned, not a copy.
        return items;
    }

    private final String buildDetails(int position) {
        StringBuilder sb = new StringBuilder();
        sb.append("Details about Item: ");
        sb.append(position);
        // one extra line per position beyond the first
        int last = position - 1;
        if (last >= 0) {
            int line = 0;
            while (true) {
                sb.append("\nMore details information here.");
                if (line == last) {
                    break;
                }
                line++;
            }
        }
        String string = sb.toString();
        Intrinsics.checkNotNullExpressionValue(string, "builder.toString()");
        return string;
    }

    private final void addItem(Item item) {
        items.add(item);
        // A duplicate id would replace the map entry while the list kept both items; positions
        // here are distinct, so the ids are unique.
        itemsById.put(item.getId(), item);
    }
}
