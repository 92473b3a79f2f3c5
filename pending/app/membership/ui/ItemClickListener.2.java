// Piece of app/membership/ui/ItemClickListener.java (lines kept verbatim): its imports and onClick branches
// for types 0 and default, whose holder and item classes (SettingsFragment, EntryViewHolder, EntryItem) the
// project does not hold; nothing makes a listener of these types.
import app.membership.entries.EntryItem;
import app.membership.entries.EntryViewHolder;
import checks.ParamChecks;

            // Type 0 needs a SettingsFragment as holder and a ListItem as item. Both are
            // null-checked before the callback runs.
            case 0:
                SettingsFragment fragment = (SettingsFragment) this.holder;
                ParamChecks.checkNotNull("this$0", fragment);
                ListItem item = (ListItem) this.item;
                ParamChecks.checkNotNull("$item", item);
                fragment.onClickItem.invoke(item);
                break;
            // Every type other than 0 and 1 takes this branch.
            default:
                EntryViewHolder entryHolder = (EntryViewHolder) this.holder;
                EntryItem entryItem = (EntryItem) this.item;
                entryHolder.onClickListener.invoke(entryItem);
                throw null;
