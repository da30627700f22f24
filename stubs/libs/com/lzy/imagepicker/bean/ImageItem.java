// Stand-in for ImagePicker's ImageItem (not served by any registry): only the fields this app reads.
package com.lzy.imagepicker.bean;

import java.io.Serializable;

public class ImageItem implements Serializable {
    public String path;       //图片的路径
    public String mimeType;   //图片的类型
}
