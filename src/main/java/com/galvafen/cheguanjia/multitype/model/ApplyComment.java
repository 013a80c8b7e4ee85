package com.galvafen.cheguanjia.multitype.model;

import java.util.List;

/**
 * A titled comment block: rating, tags and text; edit shows the edit action.
 */
public class ApplyComment {
    public String title;
    public boolean edit;
    public float rating;
    public List<Tag> tags;
    public String comment;
}
