/*
 * Holds precompiled patterns for markup in post text. They cover HTML anchors whose text starts
 * with @ or $, web URLs, $code$ stock tokens, open $tags, @mentions, #topics#, and bracketed
 * stock, plan and expert tags. A shared static map sits beside them.
 */
package com.dorvolin.util;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class LinkTextUtils {

    /**
     * Group 2 is the href path without its leading slash, and group 3 is the link text beginning
     * with @ or $.
     */
    private static Pattern anchorPattern = Pattern
            .compile("(<a href=\"/(.*?)\">([@$].*?)</a>)");
    /**
     * The scheme is required, and the host is either a name ending in 2 to 6 letters or four
     * dotted 1 to 3 digit numbers, followed by optional ports and a path.
     */
    private static Pattern urlPattern = Pattern
            .compile("((http|ftp|https)://)(([a-zA-Z0-9\\._-]+\\.[a-zA-Z]{2,6})|([0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}\\.[0-9]{1,3}))(:[0-9]{1,4})*(/[a-zA-Z0-9\\&%_\\./-~-]*)?");
    /**
     * Inside the class, ^ is literal, so @, ^, $ and whitespace end the token; this form needs a
     * closing $ and dollarTagPattern does not.
     */
    private static Pattern stockCodePattern = Pattern
            .compile("([\\$][^\\@^\\$\\s]+[\\$])");
    private static Pattern dollarTagPattern = Pattern
            .compile("([\\$][^\\@^\\$\\s]+)");
    private static Pattern mentionPattern = Pattern
            .compile("([\\@][^\\@^\\$\\s]+)");
    /**
     * A topic runs between two # signs and may not contain #, ^, $ or whitespace.
     */
    private static Pattern topicPattern = Pattern
            .compile("([\\#][^\\#^\\$\\s]+[\\#])");

    private static Map cache = new HashMap<Object, Object>();
    /**
     * The lazy groups keep two tags on one line as separate matches; group 2 is the id and group 3
     * the display text.
     */
    private static Pattern stockTagPattern = Pattern
            .compile("(\\[股票 id=(.*?)\\](.*?)\\[/股票\\])");
    private static Pattern planTagPattern = Pattern
            .compile("(\\[高手计划 id=(.*?)\\](.*?)\\[/高手计划\\])");
    private static Pattern expertTagPattern = Pattern
            .compile("(\\[高手 id=(.*?)\\](.*?)\\[/高手\\])");

}
