package app.pay.model;

/**
 * The fields of a pay request, read through getters.
 */
public interface RequestFields {

    String getId();

    String getTitle();

    String getSubtitle();

    String getSummary();

    String getRemark();

    String getNotes();

    String getDetails();

    String getHint();

    String getIcon();

    String getBadge();

    String getLabel();

    String getCategory();

    String getTag();

    String getSource();

    String getAlias();

    Object getPayload();

    String getGroup();

    String getOwner();

    String getRegion();

    int getLevel();

    String getVersion();

    String getKind();

    boolean isFlag();

    boolean isVisible();

    boolean isLocked();

    boolean isEnabled();
}
