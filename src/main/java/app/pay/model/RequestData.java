/*
 * Data holder whose public fields back most of the RequestFields getters, each returning its field
 * as it stands. Ten string getters have no field and always return null, and getLevel always
 * returns 0, so setting anything cannot change those answers.
 */
package app.pay.model;

/**
 * Has no constructor of its own, so every string and the payload start null and every boolean
 * starts false until a caller assigns them.
 */
public class RequestData implements RequestFields {
    public String id;
    public String title;
    public String subtitle;
    public String summary;
    public String remark;
    public String label;
    public String category;
    public String tag;
    public String source;
    public String alias;
    /**
     * Returned by getPayload as the same reference, so callers share and can change this object.
     */
    public Object payload;
    public boolean flag;
    public boolean visible;
    public boolean locked;
    public boolean enabled;

    @Override
    public String getId() {
        return id;
    }

    @Override
    public String getTitle() {
        return title;
    }

    @Override
    public String getSubtitle() {
        return subtitle;
    }

    @Override
    public String getSummary() {
        return summary;
    }

    @Override
    public String getRemark() {
        return remark;
    }

    /**
     * No field backs this getter, so it always returns null.
     */
    @Override
    public String getNotes() {
        return null;
    }

    @Override
    public String getDetails() {
        return null;
    }

    @Override
    public String getHint() {
        return null;
    }

    @Override
    public String getIcon() {
        return null;
    }

    @Override
    public String getBadge() {
        return null;
    }

    @Override
    public String getLabel() {
        return label;
    }

    @Override
    public String getCategory() {
        return category;
    }

    @Override
    public String getTag() {
        return tag;
    }

    @Override
    public String getSource() {
        return source;
    }

    @Override
    public String getAlias() {
        return alias;
    }

    @Override
    public Object getPayload() {
        return payload;
    }

    /**
     * Like getNotes, this and the four getters after it always return null.
     */
    @Override
    public String getGroup() {
        return null;
    }

    @Override
    public String getOwner() {
        return null;
    }

    @Override
    public String getRegion() {
        return null;
    }

    /**
     * Always 0, with no field to set.
     */
    @Override
    public int getLevel() {
        return 0;
    }

    @Override
    public String getVersion() {
        return null;
    }

    @Override
    public String getKind() {
        return null;
    }

    @Override
    public boolean isFlag() {
        return flag;
    }

    @Override
    public boolean isVisible() {
        return visible;
    }

    @Override
    public boolean isLocked() {
        return locked;
    }

    @Override
    public boolean isEnabled() {
        return enabled;
    }
}
