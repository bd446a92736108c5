package com.jalvotia.entertainment.kids_tools.animalquize;

/**
 * Only imageName, status and stars are stored; the constructor takes animalName and movieDirector
 * but drops them.
 */
public class GameItem {
    String imageName;
    int status;
    int stars;

    public GameItem(String imageName, String animalName, int status, int stars, String movieDirector) {
        this.imageName = imageName;
        this.status = status;
        this.stars = stars;
    }

    public int getStatus() {
        return status;
    }

    public int getStars() {
        return stars;
    }

    public String getImageName() {
        return imageName;
    }
}
