/*
 * Mirrors a place-search JSON response as nested classes whose public fields are named exactly
 * like the snake_case keys, so no mapping annotations are needed. The top level holds status,
 * paging token and results; each result nests its geometry, plus code and photos.
 */
package com.raldetia.mosantim.api.bean;

import java.util.List;

public class GoogleMapSearchBean {

    /**
     * Token for fetching the next page of results; null when the response carries none.
     */
    public String next_page_token;
    public String status;
    public List<?> html_attributions;
    public List<ResultsBean> results;

    public static class ResultsBean {

        public GeometryBean geometry;
        public String icon;
        public String id;
        public String name;
        public String place_id;
        public PlusCodeBean plus_code;
        /**
         * A primitive, so it reads 0.0 when the key is missing and cannot be told apart from a
         * real zero.
         */
        public double rating;
        public String reference;
        public String scope;
        public String vicinity;
        public List<PhotosBean> photos;
        public List<String> types;

        public static class GeometryBean {

            public LocationBean location;
            public ViewportBean viewport;

            public static class LocationBean {

                public double lat;
                public double lng;
            }

            public static class ViewportBean {

                /**
                 * The two corners of the result's bounding box.
                 */
                public NortheastBean northeast;
                public SouthwestBean southwest;

                public static class NortheastBean {

                    public double lat;
                    public double lng;
                }

                public static class SouthwestBean {

                    public double lat;
                    public double lng;
                }
            }
        }

        public static class PlusCodeBean {

            public String compound_code;
            public String global_code;
        }

        public static class PhotosBean {

            public int height;
            public int width;
            public String photo_reference;
            public List<String> html_attributions;
        }
    }
}
